/*
 * Builds the repositories used to search publications and their issues. Three differently
 * configured PublicationsSearchRepository instances come from here: the unqualified binding
 * follows the catalog settings, the named one always includes issues, and the one nested in
 * SearchRepository uses the constructor defaults. All of them use the injected
 * FeaturedContentRepository.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.publications.repository.SearchRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * This module contains dependencies related to repositories responsible for searching publications and publication issues.
 */
@Module
class PublicationsSearchModule {
    @Provides
    fun providePublicationsOnlineSearchRepository() = PublicationsOnlineSearchRepository()

    @Provides
    fun providePublicationsSearchRepository(
        featuredContentRepository: FeaturedContentRepository,
    ): PublicationsSearchRepository {
        // includeIssues is the inverse of the flag, so nonContextualSearchEnabled = true gives
        // includeIssues = false. The flag is read from ServiceLocator on each call, so the locator
        // must be initialised before this is injected.
        return PublicationsSearchRepository(
            includeIssues = !ServiceLocator.getInstance().appConfiguration.catalogSettings.nonContextualSearchEnabled,
            featuredContentRepository = featuredContentRepository,
        )
    }

    @Named(STRING_KEY_PUBLICATION_ISSUES)
    @Provides
    fun providePublicationsSearchRepositoryForPublicationIssues(
        featuredContentRepository: FeaturedContentRepository,
    ) = PublicationsSearchRepository(
        includeIssues = true,
        featuredContentRepository = featuredContentRepository,
    )

    /**
     * The local repository passes no includeIssues, so it takes the constructor default rather
     * than the configured value used by the unqualified binding.
     */
    @Provides
    fun provideSearchRepository(
        publicationsOnlineSearchRepository: PublicationsOnlineSearchRepository,
        featuredContentRepository: FeaturedContentRepository,
    ) = SearchRepository(
        publicationsSearchRepository = publicationsOnlineSearchRepository,
        localPublicationsSearchRepository = PublicationsSearchRepository(
            featuredContentRepository = featuredContentRepository,
        )
    )

    companion object {
        // Injection sites must use this exact string in @Named to get the issues-including
        // repository instead of the unqualified one.
        const val STRING_KEY_PUBLICATION_ISSUES = "PublicationsIssues"
    }
}
