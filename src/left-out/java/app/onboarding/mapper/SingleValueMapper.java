package app.onboarding.mapper;

import app.order.model.ManufacturerResponseModel;

import order.model.Manufacturer;

import mapper.Mapper;

public final class SingleValueMapper implements Mapper<ManufacturerResponseModel, Manufacturer> {
    public static final SingleValueMapper INSTANCE = new SingleValueMapper();

    private SingleValueMapper() {
    }

    @Override // mapper.Mapper
    public Manufacturer map(ManufacturerResponseModel response) {
        if (response == null) {
            return null;
        }
        // Null input maps to null; the name is copied as read.
        return new Manufacturer(response.getName());
    }
}
