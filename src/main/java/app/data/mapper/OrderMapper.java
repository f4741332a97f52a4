/*
 * Converts a company response, with its nested address, tip amounts and employees, into a
 * TipsCompanyDetailsModel through one shared stateless instance. convert forwards to the public
 * map, which copies the top-level fields, rebuilds the address and company models, then walks the
 * employees through the private map overload. That overload returns null when an employee has no
 * partner, so the caller can drop the entry. A null source yields null, but the address, its
 * location and the company are dereferenced without checks, so they must be present.
 */
package app.data.mapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

import app.model4.AddressDataModel;
import app.model4.TipAmountDetailsDataModel;
import app.model4.TipsCompanyDataModel;
import app.model4.TipsCompanyDetailsModel;
import app.model4.TipsEmployeeDataModel;
import app.model4.TipsPartnerAvatarDataModel;
import app.model4.TipsPartnerDataModel;

import app.model.tips.CompanyAvatarResponseModel;
import app.model.tips.CompanyModelResponseModel;
import app.model.tips.TipAmountDetailsDataResponseModel;
import app.model.tips.TipsEmployeeDataResponseModel;
import app.model.tips.TipsPartnerDataResponseModel;

public final class OrderMapper implements Mapper<CompanyModelResponseModel, TipsCompanyDetailsModel> {
    /**
     * Single shared instance; the private constructor blocks outside instantiation, and the mapper
     * keeps no state between calls.
     */
    public static final OrderMapper INSTANCE = new OrderMapper();

    private OrderMapper() {
    }

    public TipsCompanyDetailsModel convert(CompanyModelResponseModel source) {
        return map(source);
    }

    public TipsCompanyDetailsModel map(CompanyModelResponseModel source) {
        if (source == null) {
            return null;
        }
        long id = source.getId();
        String name = source.getName();
        String phoneNumber = source.getPhoneNumber();
        // The address model takes longitude before latitude; swapping these two arguments would
        // misplace the point without any error.
        AddressDataModel address = new AddressDataModel(source.getAddress().getLocation().getLng(), source.getAddress().getLocation().getLat(), source.getAddress().getPlaceName(), source.getAddress().getPlaceAddress());
        String description = source.getDescription();
        Iterable<TipAmountDetailsDataResponseModel> tipAmounts = source.getCompany().getTipAmounts();
        // The list is presized with collectionSizeOrDefault, which uses the size when tipAmounts
        // is a Collection and 10 otherwise; e.g. three amounts give capacity 3.
        List<TipAmountDetailsDataModel> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tipAmounts, 10));
        for (TipAmountDetailsDataResponseModel it : tipAmounts) {
            amounts.add(new TipAmountDetailsDataModel(it.getId(), it.getAmount()));
        }
        // Avatar and cover are optional: a missing one becomes a null URL instead of an exception.
        CompanyAvatarResponseModel logo = source.getCompany().getAvatar();
        CompanyAvatarResponseModel background = source.getCompany().getCover();
        TipsCompanyDataModel company = new TipsCompanyDataModel(source.getCompany().getId(),
                source.getCompany().getPhoneNumber(), source.getCompany().getEmail(), source.getCompany().getName(),
                source.getCompany().getCompanyName(), amounts,
                logo != null ? logo.getUrl() : null
                , source.getCompany().getCountryCode(),
                background != null ? background.getUrl() : null);
        List<TipsEmployeeDataModel> employees = new ArrayList<>();
        for (TipsEmployeeDataResponseModel tipsEmployeeDataResponseModel : source.getEmployees()) {
            // Resolves to the private employee overload because the argument's static type is
            // TipsEmployeeDataResponseModel; e.g. three employees, one lacking a partner, yield a
            // list of two in the same order.
            TipsEmployeeDataModel tipsEmployeeDataModel = map(tipsEmployeeDataResponseModel);
            if (tipsEmployeeDataModel != null) {
                employees.add(tipsEmployeeDataModel);
            }
        }

        return new TipsCompanyDetailsModel(id, name, phoneNumber, address, description, company, employees);
    }

    // Employees without partner data are skipped.
    private TipsEmployeeDataModel map(TipsEmployeeDataResponseModel source) {
        TipsPartnerDataResponseModel partnerResponse = source.getPartner();
        if (partnerResponse == null) {
            return null;
        }
        long id = source.getId();
        String workingEmail = source.getWorkingEmail();
        String position = source.getPosition();
        String uid = source.getUid();
        Boolean isActive = source.isActive();
        String qrPath = source.getQrPath();
        Long partnerId = partnerResponse.getId();
        String partnerEmail = partnerResponse.getEmail();
        String partnerMessage = partnerResponse.getPartnerMessage();
        String partnerName = partnerResponse.getName();

        // The avatar model carries only the URL, with its second argument left null; no avatar
        // means a null model.
        TipsPartnerAvatarDataModel tipsPartnerAvatarDataModel = null;
        CompanyAvatarResponseModel avatar = partnerResponse.getAvatar();
        if (avatar != null) {
            tipsPartnerAvatarDataModel = new TipsPartnerAvatarDataModel(avatar.getUrl(), null);
        }

        TipsPartnerDataModel partner = new TipsPartnerDataModel(partnerId, partnerEmail, partnerMessage, partnerName, tipsPartnerAvatarDataModel);
        return new TipsEmployeeDataModel(id, workingEmail, position, uid, isActive, partner, qrPath);
    }
}
