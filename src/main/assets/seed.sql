CREATE TABLE quotes (Id INTEGER PRIMARY KEY, Quote TEXT, SeriesAuthor TEXT, Featured TEXT, Favorite TEXT NOT NULL DEFAULT '', IsAuthorInfo TEXT NOT NULL DEFAULT '0', LastOpened TEXT NOT NULL DEFAULT '');
CREATE TABLE authors (name TEXT, info TEXT, summary TEXT);
CREATE TABLE concepts (id INTEGER PRIMARY KEY, category INTEGER, title TEXT, content TEXT, summary TEXT);
CREATE TABLE conceptsfactscategory (id INTEGER PRIMARY KEY, category TEXT, summary TEXT);
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (1, 'You have power over your mind, not outside events. Realize this, and you will find strength.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (2, 'There are more things likely to frighten us than there are to crush us; we suffer more often in imagination than in reality.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (3, 'Men are disturbed not by things, but by the views which they take of things.', 'Epictetus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (4, 'If you accomplish something good with hard work, the labor passes quickly, but the good endures; if you do something shameful in pursuit of pleasure, the pleasure passes quickly, but the shame endures.', 'Musonius Rufus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (5, 'We have two ears and only one mouth, that we may listen the more and talk the less.', 'Zeno of Citium', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (6, 'Such as are thy habitual thoughts, such also will be the character of thy mind; for the soul is dyed by the thoughts.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (7, 'While we are postponing, life speeds by.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (8, 'Some things are in our control and others not. Things in our control are opinion, pursuit, desire, aversion, and, in a word, whatever are our own actions.', 'Epictetus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (9, 'To relax the mind is to lose it.', 'Musonius Rufus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (10, 'Well-being is attained little by little, and nevertheless it is no little thing itself.', 'Zeno of Citium', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (11, 'Waste no more time arguing about what a good man should be. Be one.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (12, 'It is not the man who has too little, but the man who craves more, that is poor.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (13, 'It is impossible for a man to learn what he thinks he already knows.', 'Epictetus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (14, 'All of us are by nature inclined toward virtue, and each of us has in him the seed of it.', 'Musonius Rufus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (15, 'The end of life is to live in agreement with nature, which is to live according to virtue.', 'Zeno of Citium', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (16, 'Very little is needed to make a happy life; it is all within yourself, in your way of thinking.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (17, 'Virtue is nothing else than right reason.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (18, 'No man is free who is not master of himself.', 'Epictetus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (19, 'We will train both soul and body when we accustom ourselves to cold, heat, thirst, hunger, scanty food, a hard bed, and patient endurance of toil.', 'Musonius Rufus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (20, 'The best way of avenging thyself is not to become like the wrong-doer.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (21, 'Hold every hour in your grasp. Lay hold of to-day''s task, and you will not need to depend so much upon to-morrow''s.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (22, 'Bodily things should be done as subordinate; let all your care be directed to the mind.', 'Epictetus', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (23, 'Look within. Within is the fountain of good, and it will ever bubble up, if thou wilt ever dig.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (24, 'The primary indication of a well-ordered mind is a man''s ability to remain in one place and linger in his own company.', 'Seneca', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (25, 'If it is not right, do not do it; if it is not true, do not say it.', 'Marcus Aurelius', '0', '', '0', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (26, 'Roman emperor and Stoic philosopher, author of the Meditations.', 'Marcus Aurelius', '0', '', '1', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (27, 'Roman statesman, dramatist and Stoic philosopher, author of the Moral Letters to Lucilius.', 'Seneca', '0', '', '1', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (28, 'Former slave turned Stoic teacher, whose lessons survive in the Discourses and the Enchiridion.', 'Epictetus', '0', '', '1', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (29, 'Roman Stoic teacher who held that philosophy must be practised in daily life.', 'Musonius Rufus', '0', '', '1', '');
INSERT INTO quotes (Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, LastOpened) VALUES (30, 'Founder of the Stoic school, who taught in the Painted Porch at Athens.', 'Zeno of Citium', '0', '', '1', '');
INSERT INTO authors (name, info, summary) VALUES ('Marcus Aurelius', 'Marcus Aurelius (121-180 AD) was Roman emperor from 161 until his death. During long military campaigns he wrote a private notebook in Greek, known today as the Meditations. It records his daily effort to live by Stoic principles: duty, self-discipline and acceptance of what lies outside one''s control.', 'Roman emperor and Stoic philosopher, author of the Meditations.');
INSERT INTO authors (name, info, summary) VALUES ('Seneca', 'Lucius Annaeus Seneca (c. 4 BC-65 AD) was a Roman statesman, dramatist and tutor and adviser to the emperor Nero. His Moral Letters to Lucilius and his essays on anger, the shortness of life and tranquillity of mind made Stoic ethics practical and personal. He was ordered to take his own life after being accused of a plot against Nero.', 'Roman statesman, dramatist and Stoic philosopher, author of the Moral Letters to Lucilius.');
INSERT INTO authors (name, info, summary) VALUES ('Epictetus', 'Epictetus (c. 50-135 AD) was born a slave in Hierapolis and studied under Musonius Rufus in Rome. After being freed he taught philosophy, later in Nicopolis in Greece. He wrote nothing himself; his pupil Arrian recorded his teaching in the Discourses and the Enchiridion, which centre on the difference between what is and what is not in our control.', 'Former slave turned Stoic teacher, whose lessons survive in the Discourses and the Enchiridion.');
INSERT INTO authors (name, info, summary) VALUES ('Musonius Rufus', 'Gaius Musonius Rufus (c. 20/30-101 AD) was a Roman Stoic philosopher, exiled more than once under Nero and Vespasian. He taught that philosophy is a matter of practice rather than theory, and wrote on diet, training, marriage and the education of women. His best known pupil was Epictetus.', 'Roman Stoic teacher who held that philosophy must be practised in daily life.');
INSERT INTO authors (name, info, summary) VALUES ('Zeno of Citium', 'Zeno of Citium (c. 334-262 BC) was a Hellenistic thinker from Cyprus who, after a shipwreck brought him to Athens, studied with the Cynic Crates. Around 300 BC he began teaching at the Stoa Poikile, the Painted Porch, which gave the Stoic school its name. He taught that the goal of life is to live in agreement with nature.', 'Founder of the Stoic school, who taught in the Painted Porch at Athens.');
INSERT INTO conceptsfactscategory (id, category, summary) VALUES (1, 'Core Principles', 'The central ideas of Stoic philosophy.');
INSERT INTO conceptsfactscategory (id, category, summary) VALUES (2, 'Daily Practice', 'A Stoic exercise for everyday life.');
INSERT INTO concepts (id, category, title, content, summary) VALUES (1, 1, 'The Dichotomy of Control', '# The Dichotomy of Control
Epictetus opens the Enchiridion by dividing all things into two groups.
## What is up to us
- Our **judgements**, intentions, desires and aversions.
- Our own actions.
## What is not up to us
- Our body, property, reputation and office.
- The actions and opinions of other people.
Peace of mind comes from putting our effort into the **first** group and accepting the second.', 'Separate what is in your control from what is not.');
INSERT INTO concepts (id, category, title, content, summary) VALUES (2, 1, 'The Four Cardinal Virtues', '# The Four Cardinal Virtues
For the Stoics, virtue is the only true good.
### The virtues
- **Wisdom**: knowing what is good, bad and indifferent.
- **Courage**: facing pain and fear rightly.
- **Justice**: giving others what they are due.
- **Temperance**: restraint in desire and pleasure.
#### Why they matter
Health, wealth and fame are indifferent; only virtue makes a life good.', 'Wisdom, courage, justice and temperance are the only true goods.');
INSERT INTO concepts (id, category, title, content, summary) VALUES (3, 1, 'Memento Mori', '# Memento Mori
Remember that you will die.
The Stoics did not dwell on death to feel gloom. Seneca and Marcus Aurelius used the thought to value the present day and to stop postponing what matters.
- Treat each day as a **complete** life.', 'Remembering death gives weight to the present day.');
INSERT INTO concepts (id, category, title, content, summary) VALUES (4, 2, 'The Evening Review', '# The Evening Review
Seneca describes examining each day before sleep.
## Three questions
- What did I do badly today?
- What did I do well?
- What could I do **better** tomorrow?
Ask them without anger at yourself, as a teacher would.', 'Review each day before sleep to improve the next.');
