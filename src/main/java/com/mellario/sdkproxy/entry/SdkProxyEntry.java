/*
 * Plugin entry that PluginLoader creates by class name. It adapts the proxy's calls to FreePayment
 * and the FreeSkySdk singleton. init sets up the base class, initializes payments and records a
 * data point. pay turns the caller's order object into an OrderContext, builds a PayOrder from it,
 * submits it, and reports the outcome through PayListener with data points at each step. Lifecycle
 * calls go to FreeSkySdk; login, enterUserCenter and enterGameForum have empty bodies.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.free.FreePayment;
import com.mellario.free.PayOrder;
import com.mellario.free.PaymentListener;
import com.mellario.free.account.FreeAccount;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.net.SdkTool;

public class SdkProxyEntry extends SdkProxyEntryBase {
	FreeAccount account;

	@Override
	public void init(Activity activity) {
		super.init(activity);
		FreePayment.init();
		SdkTool.setDataPoint(activity, "sdkProxy_init", "0");
	}

	@Override
	public void init(Activity activity, Object listener) {
		// Success is reported as soon as init(activity) returns, with no check of what init did.
		InitListener initListener = new InitListener(listener);
		init(activity);
		initListener.onInitSuccess();
	}

	@Override
	public void release(Activity activity) {
		FreeSkySdk.getInstance().onDestroy();
	}

	@Override
	public void login(Activity activity, Object listener) {
	}

	@Override
	public void pay(final Activity activity, final Object order, Object listener) {
		final PayListener payListener = new PayListener(listener);

		try {
			// 将用户的订单对象转化为SDK总调度的订单对象OrderContext
			final OrderContext ctx = OrderContext.createContext(order);

			// 创建支付订单
			PayOrder payOrder = new PayOrder();
			// The amount is read back from the text createContext stored, so a null amount field
			// arrives as "null", fails to parse and ends in the catch below.
			payOrder.payAmount = Integer.parseInt(ctx.get(OrderContext.KEY_AMOUNT)); // 支付费用
			payOrder.orderCode = ctx.get(OrderContext.KEY_ORDER_NUM); // 订单号
			payOrder.title = ctx.get(OrderContext.KEY_TITLE); // 物品名
			payOrder.description = ctx.get(OrderContext.KEY_DESCRIPTION); // 物品描述
			payOrder.notifyUrl = ctx.get(OrderContext.KEY_CALLBACK_URL); // 支付结果回调地址
			// The last argument joins amount, title and description with '|'; for example, 600,
			// "Gems" and "Pack" give "600|Gems|Pack".
			SdkTool.setDataPoint(activity, "sdkProxy_pay", "0", payOrder.orderCode, String.valueOf(payOrder.payAmount)
					+ "|" + payOrder.title + "|" + payOrder.description);

			// 使用支付订单
			FreePayment.pay(payOrder, new PaymentListener() {
				public void onPaymentSuccess(PayOrder result) {
					SdkTool.setDataPoint(activity, "sdkProxy_pay_success", "0", result.orderCode,
							String.valueOf(result.payAmount) + "|" + result.title + "|" + result.description);
					if (ctx.get(OrderContext.KEY_TRADE_CODE) != null && !ctx.get(OrderContext.KEY_TRADE_CODE).isEmpty()) {
						try {
							OrderContext.createOrder(order, ctx);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The caller hears of success only after the success data point is recorded,
					// and after any write-back to the order.
					payListener.onPaySuccess();
				}

				public void onPaymentFail(PayOrder result) {
					SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0", result.orderCode,
							String.valueOf(result.payAmount) + "|" + result.title + "|" + result.description);
					// A payment the library reports as failed becomes CODE_THIRD_PARTY_FAIL, which
					// is 106, unlike an exception here, which becomes 103.
					payListener.onPayFailure(Listener.CODE_THIRD_PARTY_FAIL, "Pay Fail");
				}
			});

		} catch (Exception e) {
			// Any exception while building or submitting the order is reported as
			// CODE_SYSTEM_ERROR, which is 103. The data point carries the code as text.
			SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0", String.valueOf(Listener.CODE_SYSTEM_ERROR),
					"Freesky Pay Fail");
			// 处理支付订单出现异常
			payListener.onPayFailure(Listener.CODE_SYSTEM_ERROR, "Freesky Pay Fail:Exception");
		}
	}

	@Override
	public void onCreate(Activity activity) {
		FreeSkySdk.getInstance().onCreate(activity);
	}

	@Override
	public void onDestroy() {
		FreeSkySdk.getInstance().onDestroy();
	}

	@Override
	public void onResume(Activity activity) {
		FreeSkySdk.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		FreeSkySdk.getInstance().onPause(activity);
	}

	@Override
	public void enterUserCenter(Activity activity, Object listener) {
	}

	@Override
	public void enterGameForum(Activity activity, Object listener) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FreeSkySdk.getInstance().onConfigurationChanged(newConfig);
	}
}
