/*
 * Builds the server picker: a pager whose free tab is a RegionListFragment and whose premium tab
 * is a PremiumListFragment, with titles from string resources. It then stores itself, the inflated
 * unlock layout and an unlock dialog built on that layout in MainScreenState, where the premium
 * rows read them.
 */
package com.codeza.singaporevpn.Activities

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.region.list.TabPagerAdapter
import app.region.screen.MainScreenState
import app.region.screen.PremiumListFragment
import app.region.screen.RegionListFragment
import com.codeza.singaporevpn.R

/** The server list: the free and premium tabs, and the unlock dialog that premium rows show. */
class Servers : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servers)
        // Fragments and titles are added in the same order, so index 0 is the free tab and index 1
        // the premium tab.
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.fragments.add(RegionListFragment())
        adapter.titles.add(getString(R.string.free))
        adapter.fragments.add(PremiumListFragment())
        adapter.titles.add(getString(R.string.premium))
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        MainScreenState.mainActivity = this
        MainScreenState.mainView = layoutInflater.inflate(R.layout.dialog_unlock, null)
        MainScreenState.unlockDialog = AlertDialog.Builder(this).setTitle(R.string.unlock_all).setView(MainScreenState.mainView).create()
    }
}
