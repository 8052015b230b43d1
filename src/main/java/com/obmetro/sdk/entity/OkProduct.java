/*
 * Holds one product's id, name and price as the product answer gives them; all three are fixed
 * when it is built and only read afterwards.
 */
package com.obmetro.sdk.entity;

/**
 * A product as the platform sells it.
 */
public class OkProduct {

    private final String productId;
    private final String name;
    private final double price;

    public OkProduct(String productId, String name, double price) {
        this.productId = productId;
        this.name = name;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
