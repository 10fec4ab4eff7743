/*
 * Field-less type handed to DetailsView.onDownAppInfo; it carries no data.
 */
package com.belrevik.app.appmodel.net.box;

public class DownAppBox {
}
