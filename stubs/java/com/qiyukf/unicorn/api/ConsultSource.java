/*
 * Stand-in for the QiYu SDK's consultation source: where the user came from and whom to reach.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public ProductDetail productDetail;
    public long robotId;
    public long staffId;
    public long groupId;

    /**
     * The custom argument is dropped here; the QiYu SDK keeps it on the source.
     */
    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
    }
}
