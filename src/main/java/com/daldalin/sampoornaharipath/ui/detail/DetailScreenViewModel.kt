package com.daldalin.sampoornaharipath.ui.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailScreenViewModel : ViewModel() {
    private val _content = MutableStateFlow("")
    val content: StateFlow<String> = _content
    private var loading: Job? = null

    fun loadShlokContent(context: Context, fileName: String) {
        // Each load starts from empty and ends one still running: a recreated activity keeps this
        // ViewModel and loads again.
        loading?.cancel()
        _content.value = ""
        loading = viewModelScope.launch {
            context.readFromAsset(fileName)
                .flowOn(Dispatchers.IO) // File reading in background
                .onEach { line -> // Add newline to each chunk
                    _content.update { currentText -> currentText + line + "\n" }
                }
                .catch { throwable -> // Handle file reading exceptions
                    throwable.printStackTrace()
                }
                .collect() // Start collecting
        }
    }

    /**
     * use closes the reader whether the flow completes, fails or is cancelled.
     */
    private fun Context.readFromAsset(shlok: String): Flow<String> = flow {
        assets.open(shlok).bufferedReader().use { it.lineSequence().forEach { emit(it) } }
    }
}
