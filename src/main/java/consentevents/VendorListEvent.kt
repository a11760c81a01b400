package consentevents

import app.selection.VendorListData

/**
 * The vendor list a consent check loaded.
 */
class VendorListEvent(val vendorList: VendorListData) : ConsentEvent
