/*
 * Wires one search box to three views that replace each other: suggested titles, search results
 * and a history block. Typing goes through onKeywordChanged, which hides the results and either
 * reloads history for an empty box or asks DramaApi for matching titles. search writes the chosen
 * keyword into the box with the searching flag set, so the watcher skips that change, then
 * requests the first page of results. Each DramaApi call answers through a callback that refills
 * an adapter or container and then sets visibility.
 */
package com.elvolio.xianying.search

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.elvolio.xianying.bean.SearchTitleBean
import com.elvolio.xianying.databinding.ActivitySearchBinding

/**
 * Drama search, opened by both drama tabs with the hint keyword they show ("hint_keywords").
 * While typing, matching titles are suggested; a search lists the dramas with play and follow;
 * with an empty box the user's search history shows, and it can be cleared.
 */
@Route(path = "/elvolio/search")
class SearchActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchBinding
    private val titleAdapter = SearchTitleKeyAdapter(mutableListOf())
    private val resultAdapter = SearchResultListAdapter()
    private var hint = ""
    // True while the box is set from a search, so that no suggestions are fetched for it
    private var searching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes empty; the layout's own hint is then kept, and the search button
        // does nothing for an empty box.
        hint = intent.getStringExtra("hint_keywords") ?: ""
        if (hint.isNotEmpty()) binding.etSearch.hint = hint
        binding.ivBack.setOnClickListener { finish() }
        binding.rvTitles.layoutManager = LinearLayoutManager(this)
        binding.rvTitles.adapter = titleAdapter
        // show_title is parsed as HTML and reduced to plain text, so no tags reach the search; a
        // null title becomes empty and search ignores it.
        titleAdapter.setOnItemClickListener { _, _, position ->
            search(Html.fromHtml(titleAdapter.getItem(position).show_title ?: "").toString())
        }
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = resultAdapter
        // An empty or blank box falls back to the hint; with hint "X" and a box holding only
        // spaces, the search runs for "X".
        binding.tvSearch.setOnClickListener { search(binding.etSearch.text.toString().trim().ifEmpty { hint }) }
        // The keyboard's search key reuses the button's logic. The listener returns true only for
        // that action, so other actions keep their default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) binding.tvSearch.performClick()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skipped while search sets the text itself, so a search does not also fetch
                // suggestions for its own keyword.
                if (!searching) onKeywordChanged(s.toString().trim())
            }
        })
        binding.tvClearHistory.setOnClickListener {
            DramaApi.clearSearchHistory { ok -> if (ok) loadHistory() }
        }
        loadHistory()
    }

    private fun onKeywordChanged(keyword: String) {
        binding.rvResults.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        if (keyword.isEmpty()) {
            binding.rvTitles.visibility = View.GONE
            loadHistory()
            return
        }
        DramaApi.fetchSearchTitles(keyword) { titles ->
            // An answer for an older keyword is dropped.
            if (keyword != binding.etSearch.text.toString().trim()) return@fetchSearchTitles
            titleAdapter.setList(titles ?: emptyList<SearchTitleBean>())
            // A null answer gives an empty list and a hidden suggestion list.
            binding.rvTitles.visibility = if (titles.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) return
        // The flag brackets setText because the watcher runs synchronously inside that call.
        searching = true
        binding.etSearch.setText(keyword)
        binding.etSearch.setSelection(keyword.length)
        searching = false
        binding.rvTitles.visibility = View.GONE
        binding.llHistory.visibility = View.GONE
        // Requests page 1 and replaces the adapter's items with the answer; a null or empty list
        // shows the empty text instead of the results.
        DramaApi.searchDramas(keyword, 1) { resp ->
            resultAdapter.setList(resp?.list)
            val empty = resp?.list.isNullOrEmpty()
            binding.rvResults.visibility = if (empty) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        }
    }

    private fun loadHistory() {
        DramaApi.fetchSearchHistory("") { resp ->
            val words = resp?.history_list.orEmpty()
            // Rows are rebuilt from scratch on each load, so repeated loads, after clearing or
            // emptying the box, do not pile up duplicates.
            binding.historyContainer.removeAllViews()
            for (word in words) {
                val item = TextView(this)
                item.text = word
                item.textSize = 14f
                // These padding values are pixels, not dp.
                item.setPadding(0, 16, 0, 16)
                item.setOnClickListener { search(word) }
                binding.historyContainer.addView(item)
            }
            // Shown only if there are words and the box is still empty, since the user may have
            // typed while the request was pending.
            val shown = words.isNotEmpty() && binding.etSearch.text.isEmpty()
            binding.llHistory.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}
