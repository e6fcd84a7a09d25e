/*
 * Hands out the module's XmlNodeToGetIssuesMapper: each get() calls
 * PaymentFlowModule.provideMapper() again, and a null result throws instead of being returned.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper;

import dagger.internal.Factory;

public final class PaymentFlowModule_ProvideMapperFactory implements Factory {
    private final PaymentFlowModule module;

    public PaymentFlowModule_ProvideMapperFactory(PaymentFlowModule module) {
        this.module = module;
    }

    public static PaymentFlowModule_ProvideMapperFactory create(PaymentFlowModule module) {
        return new PaymentFlowModule_ProvideMapperFactory(module);
    }

    /**
     * Needs no other dependencies, so the module instance is the only input.
     */
    public static XmlNodeToGetIssuesMapper provideMapper(PaymentFlowModule instance) {
        XmlNodeToGetIssuesMapper mapper = instance.provideMapper();
        Preconditions.checkNotNullFromProvides(mapper);
        return mapper;
    }

    @Override
    public XmlNodeToGetIssuesMapper get() {
        return provideMapper(module);
    }
}
