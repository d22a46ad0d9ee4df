package com.quarovik.oblebex.core.ui
