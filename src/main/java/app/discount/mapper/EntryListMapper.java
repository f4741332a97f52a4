/*
 * Turns a list of campaign response models into DiscountItem.CampaignItem objects, one per
 * element, in source order. map is the untyped Mapper entry point: it casts its argument and
 * delegates to mapList. A null list gives null, and an empty list gives an empty list.
 */
package app.discount.mapper;

import java.util.ArrayList;
import java.util.List;

import app.discount.model.DiscountItem;
import mapper.Mapper;
import promo.CampaignDescriptionResponseModel;
import promo.CampaignDescriptionTextResponseModel;
import promo.CampaignResponseModel;

public final class EntryListMapper implements Mapper {

    public static final EntryListMapper INSTANCE = new EntryListMapper();

    private EntryListMapper() {
    }

    @Override
    public Object map(Object source) {
        // The cast is unchecked, so a list holding other element types fails later, inside
        // mapList, with ClassCastException.
        return mapList((List<CampaignResponseModel>) source);
    }

    public List<DiscountItem.CampaignItem> mapList(List<CampaignResponseModel> source) {
        if (source == null) return null;

        List<DiscountItem.CampaignItem> list = new ArrayList<>();
        for (CampaignResponseModel item : source) {
            // Each item's name, style and details are read without null checks, so if any of them
            // is null a NullPointerException is thrown.
            final String name = item.getName().localizedText();
            final String type = item.getType();
            // The style's background colour fills topTitleColor, and its text background colour
            // fills topBgColor.
            final String topTitleColor = item.getStyle().getBackGroundColor();
            final String topBgColor = item.getStyle().getTextBackGroundColor();
            final String backgroundImageUrl = item.getImageURL();
            final int campaignId = item.getCampaignId();
            CampaignDescriptionResponseModel htmlDescription = item.getDescription();
            CampaignDescriptionTextResponseModel htmlText;
            final String html;
            // A missing description or missing localized text leaves html null instead of failing.
            // participant below follows the same rule.
            if (htmlDescription != null && (htmlText = htmlDescription.getLocalized()) != null) {
                html = htmlText.getHtml();
            } else {
                html = null;
            }
            CampaignDescriptionResponseModel participantDescription = item.getDescription();
            CampaignDescriptionTextResponseModel participantText;
            final String participant;
            if (participantDescription != null && (participantText = participantDescription.getLocalized()) != null) {
                participant = participantText.getParticipant();
            } else {
                participant = null;
            }
            final String expirationDate = item.getExpirationDate();
            final long cost = item.getDetails().getPaymentMethod();
            final List<String> conditions = item.getDetails().getCompatibleCards();

            // Arguments must follow the CampaignItem constructor order.
            DiscountItem.CampaignItem campaignItem = new DiscountItem.CampaignItem(name, type, topTitleColor, topBgColor, cost, conditions, backgroundImageUrl, campaignId, html, participant, expirationDate, DiscountItem.ItemType.CAMPAIGN);
            list.add(campaignItem);
        }
        return list;
    }
}
