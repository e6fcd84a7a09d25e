/*
 * Builds a country flag image URL as a Single. It asks the client config service for the images
 * base URL of the first online service, then appends a path made from a density-dependent pixel
 * size and the country's ISO code.
 */
package com.evsanor.dravino.android.core.graphics

import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Single

class CountryImageUriBuilder {

  /**
   * Recomputed on every read, checked from the highest density down. For example, DPI 2.5 gives
   * 64, and DPI 1 on a tablet gives 48.
   */
  private val size: Int
    get() = when {
      GlobalConfiguration.DPI >= 3 -> 96
      GlobalConfiguration.DPI >= 2 -> 64
      GlobalConfiguration.DPI > 1 || GlobalConfiguration.isTablet() -> 48
      else -> 32
    }

  private fun getUrlParams(size: Int, iso: String): String =
    "flags/countries/" + size + "/" + iso + ".png"

  fun getCountryFlagUri(country: Country) : Single<String> {
    return  ClientConfigService.getImagesUrls( // base images url of the first online service
        ServiceLocator.getInstance().serviceReachability.getOnlineServices(true).firstOrNull()
    ).map {
      it + getUrlParams(
          size, //calculate image size
          country.getISOCode()) //iso code as param
    }
  }
}
