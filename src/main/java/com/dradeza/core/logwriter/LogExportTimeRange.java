/*
 * Holds an export date window as two yyyy-MM-dd strings, filled through a mutable Builder and
 * frozen by build(). Builder setters replace both ends when they act, so the last call wins. Time
 * is a numeric way to produce the same strings. Nothing here parses or orders the dates: null
 * ends, reversed order and bad text are left for whoever reads the range to resolve.
 */
package com.dradeza.core.logwriter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class LogExportTimeRange {
    public final String startDate;
    public final String endDate;

    public static final class Builder{

        public String startDate;
        public String endDate;

        /**
         * Formats one Date argument as zero-padded year-month-day, e.g. 7 Sep 2024 becomes
         * 2024-09-07, matching the yyyy-MM-dd text the other setters expect.
         */
        public static final String DATE_FORMAT = "%1$tY-%1$tm-%1$td";

        public static String getStartDate(Builder builder) {
            return builder.startDate;
        }

        public static String getEndDate(Builder builder) {
            return builder.endDate;
        }

        /**
         * 生成一个日期区间有效的导出区间实例。
         */
        public LogExportTimeRange build(){

            return new LogExportTimeRange(this);
        }

        /**
         * 从当前时间往前截取若干天（含当天）
         * @param days 最近多少天
         */
        public Builder lastDays(int days) {
            // Zero or negative counts keep whatever dates were set before.
            if(days <= 0){
                return this;
            }

            Calendar calendar = Calendar.getInstance();
            Date end = calendar.getTime();

            // Stepping back days - 1 makes the window include today: with days = 7 on 2024-09-07
            // the start becomes 2024-09-01, and days = 1 gives start equal to end.
            calendar.add(Calendar.DAY_OF_MONTH, -(days - 1));
            Date start = calendar.getTime();

            this.startDate = String.format(Locale.US, DATE_FORMAT, start);
            this.endDate = String.format(Locale.US, DATE_FORMAT, end);

            return this;
        }

        /**
         * 设置日期区间。任意一端为null时按另一端的单日处理。
         * @param startDate 格式为：yyyy-MM-dd， eg:2023-09-07
         * @param endDate 格式为：yyyy-MM-dd， eg:2024-09-07
         */
        public Builder setDateRange(String startDate, String endDate) {

            this.startDate = startDate;
            this.endDate = endDate;

            return this;
        }


        /**
         *
         * 设置日期区间。任意一端为null时按另一端的单日处理。
         * @param start 为null时取end的日期。
         * @param end 为null时取start的日期。
         */
        public Builder setTimeRange(Time start, Time end) {
            // Unlike setDay, a null argument here clears that end instead of leaving the old
            // value.
            this.startDate = start == null ? null : start.toDateString();
            this.endDate = end == null ? null : end.toDateString();
            return this;
        }

        /**
         * 仅导出某一天的日志
         */
        public Builder setDay(Time day) {
            // A null day leaves both ends as they were.
            if(day == null){
                return this;
            }

            this.startDate = day.toDateString();
            this.endDate = day.toDateString();
            return this;
        }

        /**
         * 设置导出某一天的日志
         * @param yMd 当日日期，格式：yyyy-MM-dd
         */
        public Builder setSingleDate(String yMd) {
            this.startDate = yMd;
            this.endDate = yMd;
            return this;
        }
    }


    public static Builder builder() {
        return new Builder();
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public static final class Time {
        public final int year;
        public final int month;
        public final int day;

        public Time(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Fields are padded, not checked: Time(2024, 9, 7) gives 2024-09-07, and an out-of-range
         * month is written as given.
         */
        public String toDateString() {
            return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        }
    }

    /**
     * Copies the builder's current strings, so later builder changes do not affect this instance.
     */
    private LogExportTimeRange(Builder builder) {
        this.startDate = Builder.getStartDate(builder);
        this.endDate = Builder.getEndDate(builder);
    }

}
