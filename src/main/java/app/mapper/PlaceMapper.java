/*
 * Converts a PreparePaymentResponseModel into a TypedUri through a shared singleton. It returns
 * null when the input, its type or its uri is null.
 */
package app.mapper;

import app.payment.model2.TypedUri;

import app.payment2.PreparePaymentResponseModel;

import mapper.Mapper;

public final class PlaceMapper implements Mapper<PreparePaymentResponseModel, TypedUri> {
  public static final PlaceMapper INSTANCE = new PlaceMapper();

  private PlaceMapper() {}

  @Override
  public TypedUri map(PreparePaymentResponseModel entity) {
    return toPlace(entity);
  }

  public TypedUri toPlace(PreparePaymentResponseModel model) {
    if (model == null) return null;

    Boolean error = model.getError();
    // A null error flag counts as false, so only a missing type or uri makes the result null; for
    // example, error null with type and uri present gives TypedUri(false, type, uri).
    boolean error1 = error != null ? error.booleanValue() : false;
    String type = model.getType();
    if (type == null) return null;
    String uri = model.getUri();
    if (uri == null) return null;

    return new TypedUri(error1, type, uri);
  }
}
