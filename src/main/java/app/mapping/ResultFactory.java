package app.mapping;

import app.orderhistory.model.CustomerCareSubmitRequest;
import kotlinx.coroutines.flow.Flow;

public interface ResultFactory {
    Flow create();

    Flow createFor(CustomerCareSubmitRequest customerCareSubmitRequest);
}
