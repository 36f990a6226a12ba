package com.solmera.fiveline.ui.user.auth.presenter;
