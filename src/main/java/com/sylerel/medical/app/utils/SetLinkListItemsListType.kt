package com.sylerel.medical.app.utils

import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.data.models.Link

/** Gson type of the stored and bundled links list. */
class SetLinkListItemsListType : TypeToken<MutableList<Link>>()
