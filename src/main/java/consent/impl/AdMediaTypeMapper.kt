/*
 * Function values used as callbacks: a no-op taking a Region, an identity function, and two
 * lambdas that forward their argument to AdController.b and g4_2.a.
 */
package consent.impl

import region.Region
import com.renlarix.sdk.AdController
import com.renlarix.sdk.network.model.AdmMediaType
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.g4_2

internal val ignoreRegion: Function1<Region, Unit> = {}

internal val adMediaTypeMapper: Function1<AdmMediaType, Any?> = { AdController.b(it) }

internal val identityMapper: Function1<Any?, Any?> = { it }

internal val oguryMapper: Function1<d9_2, Any?> = { g4_2.a(it) }
