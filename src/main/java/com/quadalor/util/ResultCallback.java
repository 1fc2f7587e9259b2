package com.quadalor.util;

public interface ResultCallback {
}
