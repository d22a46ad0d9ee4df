package com.raldarex.chengdian.base
