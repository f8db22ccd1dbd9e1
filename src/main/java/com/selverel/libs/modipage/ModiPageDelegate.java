package com.selverel.libs.modipage;

public interface ModiPageDelegate {
}
