/*
 * Maps trip responses to ClosestCompaniesModel items through TripMapper, returning null for a null
 * list.
 */
package app.data.mapper;

import java.util.ArrayList;
import java.util.List;

import mapper.Mapper;

import app.model4.ClosestCompaniesModel;

import tips.TripResponseModel;

public final class TripListMapper implements Mapper<List<? extends TripResponseModel>, List<? extends ClosestCompaniesModel>> {
    public static final TripListMapper INSTANCE = new TripListMapper();

    private TripListMapper() {
    }

    public List<? extends ClosestCompaniesModel> convert(List<? extends TripResponseModel> source) {
        return map(source);
    }

    public List<ClosestCompaniesModel> map(List<? extends TripResponseModel> source) {
        if (source == null) {
            return null;
        }
        List<ClosestCompaniesModel> result = new ArrayList<>();
        for (TripResponseModel tripResponseModel : source) {
            // TripMapper yields null for trips without place or location, and for every trip when
            // no current location is known, so the result can be shorter than the input or empty.
            ClosestCompaniesModel hotel = TripMapper.INSTANCE.map(tripResponseModel);
            if (hotel != null) {
                result.add(hotel);
            }
        }
        return result;
    }
}
