package com.zaltavia.module_findyr.fragment

object Constants {
    object Advertisement {
        /** The H5 page with the details of the operator sign-up (opened by the home's detail tiles). */
        const val OPERATOR_SIGNUP_DETAIL = "http://h5.example/operator/signup_detail"
    }
}
