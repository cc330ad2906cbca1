/*
 * Stand-in for the QiYu SDK's product card.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {
    public String title;
    public String desc;
    public String note;

    public static class Builder {
        private final ProductDetail mDetail = new ProductDetail();

        public Builder setTitle(String title) {
            mDetail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDetail.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            mDetail.note = note;
            return this;
        }

        public ProductDetail build() {
            return mDetail;
        }
    }
}
