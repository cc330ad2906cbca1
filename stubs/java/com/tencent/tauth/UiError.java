/*
 * Stand-in for the QQ open SDK's error value, handed to a share listener's onError.
 */
package com.tencent.tauth;

public class UiError {
}
