package com.evsanor.dravino.android.oem.channels.fragment;

import com.evsanor.dravino.android.oem.channels.vm.ChannelsViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * ChannelsFragment_MembersInjector class allows to inject dependencies into the ChannelsFragment class.
 */
public final class ChannelsFragment_MembersInjector implements MembersInjector<ChannelsFragment> {
    /**
     * Supplies the ChannelsViewModel itself rather than a ViewModelProvider.Factory, so the
     * fragment gets exactly the instance this provider yields.
     */
    private final Provider<ChannelsViewModel> viewModelProvider;

    /**
     * Constructor for ChannelsFragment_MembersInjector class.
     *
     * @param viewModelProvider the ChannelsViewModel provider.
     */
    public ChannelsFragment_MembersInjector(Provider<ChannelsViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Create method for ChannelsFragment_MembersInjector class.
     *
     * @param viewModelProvider the ChannelsViewModel provider.
     * @return a new instance of the ChannelsFragment_MembersInjector class.
     */
    public static MembersInjector<ChannelsFragment> create(Provider<ChannelsViewModel> viewModelProvider) {
        return new ChannelsFragment_MembersInjector(viewModelProvider);
    }

    /**
     * Injects the ChannelsViewModel into the specified ChannelsFragment instance.
     *
     * @param instance       the ChannelsFragment instance.
     * @param channelsViewModel the ChannelsViewModel.
     */
    public static void injectViewModel(ChannelsFragment instance, ChannelsViewModel channelsViewModel) {
        // Direct field write, so ChannelsFragment.viewModel must remain non-private.
        instance.viewModel = channelsViewModel;
    }

    /**
     * Injects the ChannelsViewModel into the specified ChannelsFragment instance.
     *
     * @param instance the ChannelsFragment instance.
     */
    @Override
    public void injectMembers(ChannelsFragment instance) {
        // get() runs on every injection, so injecting again replaces the fragment's view model
        // with whatever the provider returns then.
        injectViewModel(instance, viewModelProvider.get());
    }
}
