/*
 * Converts a list of tariff-package options into order tariff options, each through NoteMapper.
 * OrderMapper calls mapList for an order's options.
 */
package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import tariff.model.TariffOption;

import mapper.Mapper;

public final class NoteListMapper implements Mapper<List<? extends TariffOption>, List<? extends order.model.TariffOption>> {
    public static final NoteListMapper INSTANCE = new NoteListMapper();

    private NoteListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends order.model.TariffOption> map(List<? extends TariffOption> list) {
        // Viewing the read-only wildcard list as a plain list lets this reuse mapList.
        return mapList((List<TariffOption>) list);
    }

    /**
     * A null list gives null. Null elements are skipped, because NoteMapper maps them to null,
     * while the others keep their order.
     */
    public List<order.model.TariffOption> mapList(List<TariffOption> response) {
        if (response == null) {
            return null;
        }
        List<order.model.TariffOption> arrayList = new ArrayList<>();
        for (TariffOption tariffOption : response) {
            order.model.TariffOption tariffOption2 = NoteMapper.INSTANCE.map(tariffOption);
            if (tariffOption2 != null) {
                arrayList.add(tariffOption2);
            }
        }
        return arrayList;
    }
}
