package com.telmeno.core.base.common;

/** Base of the objects a web page reaches through its JavaScript bridge. */
public class BaseWebInterface {
}
