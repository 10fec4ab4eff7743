/*
 * Ad payload holding its id and image URL, with accessors generated by Lombok @Data.
 */
package com.belrevik.app.appmodel.net.box;

import lombok.Data;

@Data
public class ADLuanchBox {
    private int id;
    private String imageUrl;
}
