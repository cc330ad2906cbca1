package com.tortemex.ro.nbsdku;

/**
 * Fields match the keys pay() reads from the order JSON.
 */
class OrderInfo {
    String goodsNum         ;//商品数量
    String goodsId          ;//商品编号
    String goodsName        ;//商品名称
    String orderAmount      ;//订单金额
    String goodsDesc        ;//商品描述
    String cpOrderId        ;//订单号
    String cpExtra          ;//cp透传参数
}
