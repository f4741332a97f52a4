/*
 * Singleton Mapper that turns a BaseSuccessResponseModel into a BaseSuccessModel; a null response
 * and a null success flag both become false.
 */
package mapping3;

import mapper.Mapper;

import app.model.response.BaseSuccessResponseModel;
import model.BaseSuccessModel;

public final class SuccessMapper implements Mapper {

    public static final SuccessMapper INSTANCE = new SuccessMapper();

    private SuccessMapper() {
    }

    public BaseSuccessModel toSuccessModel(BaseSuccessResponseModel success) {
        if (success == null) return new BaseSuccessModel(false);

        Boolean value = success.getSuccess();
        return new BaseSuccessModel(value != null ? value : false);
    }

    @Override
    public Object map(Object data) {
        return toSuccessModel((BaseSuccessResponseModel) data);
    }
}
