package app.mapping;

import app.orderhistory.model.CustomerCareSubmitRequest;
import streams.ResultStream;

public interface ResultFactory {
    ResultStream create();

    ResultStream createFor(CustomerCareSubmitRequest customerCareSubmitRequest);
}
