/*
 * Update info parsed from JSON: a status, a browser flag and a download URL.
 */
package com.belrevik.app.appmodel.net.box;

import lombok.Data;

@Data
public class AppUpdataBox {
    private int updateStatus, browser;
    private String downloadUrl;
}
