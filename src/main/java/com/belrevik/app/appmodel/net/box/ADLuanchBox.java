package com.belrevik.app.appmodel.net.box;

public class ADLuanchBox {
    private int id;
    private String imageUrl;

    public int getId() { return id; }
    public String getImageUrl() { return imageUrl; }
}
