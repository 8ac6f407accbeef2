package com.mellario.sdkproxy;

import com.mellario.sdkproxy.entry.Listener;

class SdkExecutor {

	/**
	 * Connects plugin loading to the user listeners: success runs init and then flushes the queued
	 * calls.
	 */
	class LoaderListener implements OnLoadPluginListener {
		
		/**
		 * Every listener that has been set receives the failure, whichever call registered it.
		 */
		private void notifyListenersFail(int reason, String msg) {
			
			
			if(loginListener != null)
				loginListener.onLoginFailure(reason, msg);
			if(payListener != null)
				payListener.onPayFailure(reason, msg);
			if(initListener != null)
				initListener.onInitFailure(reason, msg);
			if(enterGameForumListener != null)
				enterGameForumListener.OnEnterGameForumFailure(reason, msg);
			if(enterUserCenterListener != null)
				enterUserCenterListener.OnEnterUserCenterFailure(reason, msg);
			if(checkUpdateListener != null)
				checkUpdateListener.onCheckUpdateFailure(reason, msg);
		}
		
		@Override
		public void onLoadPluginFailure() {
			// 加载插件失败
			notifyListenersFail(Listener.CODE_LOAD_PLUGIN_FAIL, "load plugin fial");
		}

		@Override
		public void onLoadPluginSuccess(Class<?> cls, Object obj) {
			// Set the target first, so later invoke calls run at once instead of being queued.
			methodExecutor.setObj(obj);
			
			
			//加载插件成功
			boolean flag;
			if (initListener != null) {
				flag = doInit(activity, initListener);
			} else {
				flag = doInit(activity);
			}
			
			// Queued calls are replayed only after init succeeds. On failure they stay in the
			// queue.
			if (flag) {
				methodExecutor.invoke();
			} else {
				// 初始化失败
				notifyListenersFail(Listener.CODE_INIT_FAIL, "init fail");
			}
		}
		
	}
}
