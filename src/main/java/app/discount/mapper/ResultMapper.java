/*
 * Builds a DiscountModel from a promo-codes response. It maps the promos with
 * DiscountCampaignMapper and the campaigns with EntryListMapper. A null response gives null, and a
 * null campaign list gives a null campaigns field.
 */
package app.discount.mapper;

import java.util.List;

import app.discount.model.DiscountItem;
import app.discount.model.DiscountModel;
import app.discount.model.PromoListItem;
import mapper.Mapper;
import promo.PromoCodesDataResponseModel;

public final class ResultMapper implements Mapper {

    public static final ResultMapper INSTANCE = new ResultMapper();

    private ResultMapper() {
    }

    @Override
    public Object map(Object source) {
        // The cast is unchecked, so any other argument type throws ClassCastException.
        return mapResult((PromoCodesDataResponseModel) source);
    }

    public DiscountModel mapResult(PromoCodesDataResponseModel source) {
        if (source == null) return null;

        final List<PromoListItem> promos = DiscountCampaignMapper.INSTANCE.mapCampaigns(source.getPromos());
        final List<DiscountItem.CampaignItem> campaigns = EntryListMapper.INSTANCE.mapList(source.getCampaigns());
        return new DiscountModel(promos, campaigns);
    }
}
