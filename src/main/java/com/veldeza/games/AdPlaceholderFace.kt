package com.veldeza.games
