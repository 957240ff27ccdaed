package com.tv.www.asynctask;

public final class R {
}
