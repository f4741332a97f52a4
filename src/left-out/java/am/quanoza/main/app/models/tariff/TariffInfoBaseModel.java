/*
 * Value type for tariff info: two localized descriptions, a currency and a list of tariff keys
 * held in final fields. equals, hashCode and toString all work from the same array built by
 * fieldValues, so a new field must be added there and to the name list in toString.
 */
package am.quanoza.main.app.models.tariff;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import records.RecordBase;

import recordsupport.RecordHashes;
import recordsupport.RecordStrings;

public final class TariffInfoBaseModel extends RecordBase implements Serializable {
    public TariffInfoBaseModel(DescriptionModel tariffDescription, DescriptionModel surgeDescription, String currency, List<TariffKeyModel> keyList) {
        this.tariffDescription = tariffDescription;
        this.surgeDescription = surgeDescription;
        this.currency = currency;
        this.keyList = keyList;
    }

    private final DescriptionModel tariffDescription;
    private final DescriptionModel surgeDescription;
    private final String currency;
    private final List<TariffKeyModel> keyList;

    /**
     * Matches only an object of exactly this class, then compares the fields pairwise with
     * Arrays.equals; DescriptionModel defines no equals, so descriptions match only when they are
     * the same object.
     */
    private boolean hasSameFields(Object o) {
        if (o == null) {
            return false;
        }
        Class c = o.getClass();
        if (TariffInfoBaseModel.class != c) {
            return false;
        }
        return Arrays.equals(fieldValues(), ((TariffInfoBaseModel) o).fieldValues());
    }

    private Object[] fieldValues() {
        return new Object[]{tariffDescription, surgeDescription, currency, keyList};
    }

    public String currency() {
        return currency;
    }

    @Override
    public final boolean equals(Object o) {
        return hasSameFields(o);
    }

    @Override
    public final int hashCode() {
        return RecordHashes.hash(TariffInfoBaseModel.class, fieldValues());
    }


    public List<TariffKeyModel> keyList() {
        return keyList;
    }

    public DescriptionModel surgeDescription() {
        return surgeDescription;
    }


    public DescriptionModel tariffDescription() {
        return tariffDescription;
    }

    @Override
    public final String toString() {
        // The names are given in the same order as the fieldValues array.
        return RecordStrings.format(fieldValues(), TariffInfoBaseModel.class, "tariffDescription;surgeDescription;currency;keyList");
    }

}
