/*
 * Stand-in for NoHttp's response headers, the type the download listener's onStart is handed;
 * nothing here reads them.
 */
package com.yanzhenjie.nohttp;

public class Headers {
}
