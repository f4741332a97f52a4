/*
 * Describes a ride tariff: ids, region, currency, descriptive texts, an option list and a nested
 * TariffDetails that holds price and surge data. The surge flag and the minimum price are read and
 * written through details rather than through the matching fields. A Tariff built without details,
 * as the two-argument constructor builds it, therefore reports a minimum price of 0.0 and ignores
 * setMinPrice. The three constructors differ only in how many fields they fill, and fields that
 * are not passed keep their Java defaults.
 */
package am.quanoza.main.app.models;

import am.quanoza.main.app.models.tariff.DescriptionModel;
import am.quanoza.main.app.models.tariff.TariffKeyModel;

import java.io.Serializable;
import java.util.List;

import order.TariffDetails;

public class Tariff implements Serializable {

    private Boolean isSurge;
    private String currency;
    private DescriptionModel description;
    private int tariffId;
    private int regionId;
    /**
     * The constructors set this field and toString prints it, but getMinPrice and setMinPrice work
     * on the price info in details instead, so the two values can differ.
     */
    private double minPrice;
    private final String name;
    private TariffDetails details;
    private List<TariffKeyModel> tariffInfoList;
    private final List<TariffOption> tariffOptions;
    private DescriptionModel surge;

    /**
     * Only name and options are set. details stays null, so getMinPrice returns 0.0 and
     * setMinPrice does nothing.
     */
    public Tariff(String name, List<TariffOption> tariffOptions) {
        this.name = name;
        this.tariffOptions = tariffOptions;
    }

    public Tariff(
        String currency,
        DescriptionModel description,
        int tariffId,
        int regionId,
        double minPrice,
        String name,
        TariffDetails details,
        List<TariffKeyModel> tariffInfoList,
        List<TariffOption> tariffOptions
    ) {
        this.currency = currency;
        this.description = description;
        this.tariffId = tariffId;
        this.regionId = regionId;
        this.minPrice = minPrice;
        this.name = name;
        this.details = details;
        this.tariffInfoList = tariffInfoList;
        this.tariffOptions = tariffOptions;
    }

    /**
     * Same as the nine-argument constructor plus the surge description; the other constructors
     * leave surge null.
     */
    public Tariff(
        String currency,
        DescriptionModel description,
        int tariffId,
        int regionId,
        double minPrice,
        String name,
        TariffDetails details,
        List<TariffKeyModel> tariffInfoList,
        List<TariffOption> tariffOptions,
        DescriptionModel surge
    ) {
        this.currency = currency;
        this.description = description;
        this.tariffId = tariffId;
        this.regionId = regionId;
        this.minPrice = minPrice;
        this.name = name;
        this.details = details;
        this.tariffInfoList = tariffInfoList;
        this.tariffOptions = tariffOptions;
        this.surge = surge;
    }

    public String getCurrency() {
        return currency;
    }

    public DescriptionModel getDescription() {
        return description;
    }

    public int getTariffId() {
        return tariffId;
    }

    public int getRegionId() {
        return regionId;
    }

    /**
     * Returns the price from details' price info only when details, the price info and its
     * minPrice are all non-null, and 0.0 otherwise. For example, details whose price info has a
     * null minPrice gives 0.0. The null check shows the value is boxed, and it is unboxed on
     * return.
     */
    public double getMinPrice() {
        TariffDetails details = this.details;
        if (details != null && details.getPriceInfo() != null && this.details.getPriceInfo().getMinPrice() != null) {
            return this.details.getPriceInfo().getMinPrice();
        }
        return 0.0;
    }

    public String getName() {
        return name;
    }

    public List<TariffKeyModel> getKeyList() {
        return tariffInfoList;
    }

    public List<TariffOption> getTariffOptions() {
        return tariffOptions;
    }

    public TariffDetails getDetails() {
        return details;
    }

    public DescriptionModel getSurge() {
        return surge;
    }

    /**
     * Delegates to details without a null check, so details must be set before this is called.
     */
    public Boolean getIsSurge() {
        return details.getIsSurge();
    }

    /**
     * Unlike setSurge, this writes only to details and needs details to be non-null.
     */
    public void setIsSurge(Boolean isSurge) {
        details.setIsSurge(isSurge);
    }

    /**
     * Stores the flag locally and copies it into details when details exists. With null details
     * only the local field changes.
     */
    public void setSurge(Boolean surge) {
        isSurge = surge;
        if (details != null) {
            details.setIsSurge(surge);
        }
    }

    /**
     * Writes into the price info of details only when details and its price info both exist, and
     * otherwise has no effect. The local minPrice field is never changed here.
     */
    public void setMinPrice(double minPrice) {
        TariffDetails details = this.details;
        if (details != null && details.getPriceInfo() != null) {
            this.details.getPriceInfo().setMinPrice(minPrice);
        }
    }

    /**
     * Prints the local minPrice field, not getMinPrice(), and leaves out name, details, options
     * and surge.
     */
    @Override
    public String toString() {
        return "Tariff{" +
                "currency='" + currency + '\'' +
                ", description='" + description + '\'' +
                ", tariffId=" + tariffId +
                ", regionId=" + regionId +
                ", minPrice=" + minPrice +
                ", tariffInfoList=" + tariffInfoList +
                '}';
    }
}
