/*
 * Keeps the inflated row binding so BC2ViewBinder can reach each row's views.
 */
package com.raldarex.chengdian.ui.page

import androidx.recyclerview.widget.RecyclerView
import com.raldarex.chengdian.databinding.ItemDevicesBinding

class BC2ViewHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
