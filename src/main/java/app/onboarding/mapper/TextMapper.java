/*
 * Maps a share URL response to ShareOrderUrlModel. It returns null when either the response or its
 * URL is missing, so any non-null result carries a URL.
 */
package app.onboarding.mapper;

import app.order.model.ShareOrderUrlResponseModel;

import order.model.ShareOrderUrlModel;

import mapper.Mapper;

public final class TextMapper implements Mapper<ShareOrderUrlResponseModel, ShareOrderUrlModel> {
    public static final TextMapper INSTANCE = new TextMapper();

    private TextMapper() {
    }

    @Override // mapper.Mapper
    public ShareOrderUrlModel map(ShareOrderUrlResponseModel response) {
        if (response == null) {
            return null;
        }
        String url = response.getUrl();
        if (url == null) {
            return null;
        }
        return new ShareOrderUrlModel(url);
    }
}
