// Stand-in for the Xiaomi game-center SDK: what to buy.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    // The stand-in bills nothing, so quantity and order id are not kept.
    public void setQuantity(int quantity) {
    }

    public void setCpOrderId(String cpOrderId) {
    }
}
