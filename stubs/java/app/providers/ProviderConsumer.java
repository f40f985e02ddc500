// Stand-in for firebase-components' Deferred.DeferredHandler under the method name app.transport.EventScheduler implements: called once the provider is there.
package app.providers;

import com.google.firebase.inject.Provider;

public interface ProviderConsumer {
    void consume(Provider provider);
}
