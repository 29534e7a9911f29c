package com.sq.bus_search_module.tab

import androidx.lifecycle.ViewModel

/** Model type the home tab names; its data comes through BusViewModel. */
class HomeViewModel : ViewModel()
