package app.branches;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DataSource {

    /**
     * Suspending load. The continuation receives the result when it does not complete at once.
     */
    Object load(final List ids, final Continuation continuation);

    Flow asFlow();
}
