/*
 * Carries one item to be paid. SDKPlatform.pay builds it from the game's call and hands it to the
 * channel with the order; only its price can be read back.
 */
package xyz.tortenia.sdk.platform.model.bean;

/**
 * One item the game sells, as Unity asks to pay for it. The price is in yuan.
 */
public class Goods {
    private final String goodsId;
    private final String goodsName;
    private final int goodsPrice;
    private final int quantity;

    public Goods(String goodsId, String goodsName, int goodsPrice, int quantity) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.quantity = quantity;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }
}
