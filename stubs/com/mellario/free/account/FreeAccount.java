/*
 * Stand-in for the outside billing SDK's account type; only the type is used.
 */
package com.mellario.free.account;

public class FreeAccount {
}
