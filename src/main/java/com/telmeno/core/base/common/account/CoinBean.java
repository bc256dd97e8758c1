package com.telmeno.core.base.common.account;

/** The user's coin account; its class is the lock of the account data. */
public class CoinBean {
}
