package com.obmetro.sdk.entity;

/**
 * A placed order: the purchase, the paying user, the platform's order number and the amount the
 * platform charges.
 */
public class OkPayOrderEntity {

    private final OkPayEntity okPayEntity;
    private final String uid;
    private final String cno;
    private double price;

    public OkPayOrderEntity(OkPayEntity okPayEntity, String uid, String cno) {
        this.okPayEntity = okPayEntity;
        this.uid = uid;
        this.cno = cno;
    }

    public OkPayEntity getOkPayEntity() {
        return okPayEntity;
    }

    public String getUid() {
        return uid;
    }

    public String getCno() {
        return cno;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
